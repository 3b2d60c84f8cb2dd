package app.ui.util

import android.os.Parcelable
import app.util2.orDefault
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV

/**
 * 应用本地数据存储
 */
object SpStore {
    /**
     * Public and nullable so it can be replaced; mmkv re-reads the default instance whenever it is
     * null.
     */
    var rawMmkv: MMKV? = MMKV.defaultMMKV()

    private val mmkv: MMKV
        get() {
            if (rawMmkv == null) {
                rawMmkv = MMKV.defaultMMKV()
            }
            return rawMmkv ?: MMKV::class.java.newInstance()
        }

    /**
     * 清空 SP
     */
    fun clear() {
        mmkv.clearAll()
    }

    /**
     * 是否存在某个key
     * @param key String
     * @return Boolean
     */
    fun containsKey2(key: String): Boolean = mmkv.containsKey(key)

    /**
     * 获取Bool类型的本地变量 默认值为 false
     *
     * @param key (String) 键值
     * @return (Boolean) 获取到的值
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return mmkv.decodeBool(key, defaultValue)
    }

    /**
     * 获取Double类型的本地变量 默认值为0.0
     *
     * @param key (String) 键值
     * @return (Double) 获取到的值
     */
    fun getDouble(key: String, defaultValue: Double = 0.0): Double {
        return mmkv.decodeDouble(key, defaultValue)
    }

    /**
     * 获取Float类型的本地变量 默认值为0f
     *
     * @param key (String) 键值
     * @return (Float) 获取到的值
     */
    fun getFloat(key: String, defaultValue: Float = 0f): Float {
        return mmkv.decodeFloat(key, defaultValue)
    }

    /**
     * 获取Int类型的本地变量 默认值为-1
     *
     * @param key (String) 键值
     * @return (Int) 获取到的值
     */
    fun getInt(key: String, defaultValue: Int = -1): Int {
        return mmkv.decodeInt(key, defaultValue)
    }

    /**
     * 获取以 JSON 存储的对象 List
     */
    fun <T> getList(key: String, clazz: Class<T>): ArrayList<T> {
        // Expects a JSON array of objects as written by putList; each element is converted to
        // clazz separately.
        val json = getString(key)
        val list = ArrayList<T>()
        // Nothing stored gives an empty list rather than a parse error.
        if (json.isEmpty()) {
            return list
        }
        val type = JsonObjectListToken().type
        val jsList: ArrayList<JsonObject> = Gson().fromJson(json, type)
        for (item in jsList) {
            val objItem = Gson().fromJson(item, clazz)
            list.add(objItem)
        }
        return list
    }

    /**
     * 获取Long类型的本地变量 默认值为0
     * @return (Long) 获取到的值
     */
    fun getLong(key: String, defaultValue: Long = 0): Long {
        return mmkv.decodeLong(key, defaultValue)
    }

    /**
     * 获取指定类型的 Parcelable，返回要获取的数据的类对象的类型
     * @param clz (Class<T>) 返回数据的类对象，只能是Parcelable的子类
     * @return (T) 要获取的对象
     */
    fun <T : Parcelable> getParcelable(key: String, clz: Class<T>): T? {
        return mmkv.decodeParcelable(key, clz)
    }

    /**
     * 反序列化对象
     * @param name (String) 键名
     * @param clazz (Class<T>) 类型
     * @return 存储的对象
     */
    fun <T> getObject(name: String, clazz: Class<T>): T? {
        return if (getString(name).isNotEmpty()) {
            try {
                // Malformed or mismatched JSON yields null rather than an exception.
                Gson().fromJson(getString(name), clazz)
            } catch (e: Exception) {
                null
            }
        } else null
    }

    /**
     * 获取字符串类型的本地变量，默认值为""
     * return (String) 获取到的值
     */
    fun getString(key: String, default: String = ""): String {
        // A null decode becomes an empty string, not the given default.
        return mmkv.decodeString(key, default).orDefault("")
    }

    /**
     * 获取String类型的List
     * @param key (String)
     * @return (ArrayList(String)) 获取到的List
     */
    fun getStringList(key: String): ArrayList<String> {
        val list = ArrayList<String>()
        val s = getString(key)
        // Splits on # after dropping one trailing #, so "a#b#" from putJoinedList gives ["a", "b"],
        // and nothing stored gives [""].
        list.addAll(Regex("#").split(s.removeSuffix("#"), 0))
        return list
    }

    /**
     * 存任意类型数据
     * @param key (String) 键
     * @param value (Any) 值
     */
    fun put(key: String, value: Any?) {
        // Primitives, String and ByteArray go to MMKV directly. Anything else, including lists, is
        // stored as Gson JSON through putObject, and null writes nothing.
        when (value) {
            is String -> {
                mmkv.encode(key, value)
            }
            is Float -> {
                mmkv.encode(key, value)
            }
            is Boolean -> {
                mmkv.encode(key, value)
            }
            is Int -> {
                mmkv.encode(key, value)
            }
            is Long -> {
                mmkv.encode(key, value)
            }
            is Double -> {
                mmkv.encode(key, value)
            }
            is ByteArray -> {
                mmkv.encode(key, value)
            }
            else -> {
                putObject(key, value)
            }
        }
    }

    /**
     * 存放一个 List Object (T)
     * @param data 要存的 List
     */
    fun <T> putList(name: String, data: ArrayList<T>) {
        put(name, Gson().toJson(data))
    }

    /**
     * 以#拼接存放一个List
     * @param data 要存的 List
     */
    fun <T> putJoinedList(name: String, data: ArrayList<T>) {
        val buffer = StringBuffer()
        // An empty list writes nothing, so the previous value under the key stays.
        if (data.size > 0) {
            data.forEach {
                // Elements are written with toString() and each is followed by #, so an element
                // containing # splits apart on read.
                buffer.append(it)
                buffer.append("#")
            }
            put(name, buffer.toString())
        }
    }

    /**
     * 存放一个 Parcelable 对象
     * @param obj (T) 要存的对象
     */
    fun <T : Parcelable> putParcelable(key: String, obj: T?) {
        // null leaves any stored value unchanged rather than removing it.
        if (obj == null) return
        mmkv.encode(key, obj)
    }

    /**
     * 序列化对象
     * @param key (String) 键名
     * @param obj (T) 数据
     */
    fun <T> putObject(key: String, obj: T?) {
        if (obj != null) {
            put(key, Gson().toJson(obj))
        }
    }

    /**
     * 清除某个key
     * @param key (String)
     */
    fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }
}
