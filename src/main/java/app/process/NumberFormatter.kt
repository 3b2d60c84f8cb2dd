/*
 * Formats counts for display by dividing them into larger units, and picks random integers.
 */
package app.process

import java.math.BigDecimal
import java.math.RoundingMode

object NumberFormatter {
    /**
     * 转换单位，并格式化
     *
     * @num     转换数字
     * @unit    转换单位
     * @format  格式，如 %.1f
     */
    fun formatUnit(num: Long, unit: Int, format: String): String {
        // Uses one decimal place when num is not a whole multiple of unit, otherwise none: 12345
        // with unit 10000 gives 1.2345, cut down to 1.2, while 20000 gives 2.
        val remainder = if (num.toFloat() % unit > 0) 1 else 0
        val b = BigDecimal((num / unit.toFloat()).toString())
            .setScale(remainder, RoundingMode.DOWN)
        return String.format(format, b)
    }

    /**
     * 获取这个范围内的随机数字
     * @param startNum 随机数begin
     * @param endNumInt   随机数end
     * @return int 随机数
     */
    fun randomInt(startNum: Int, endNumInt: Int): Int {
        // Both ends are included; a start above the end gives an empty range, and random() throws.
        val range = startNum..endNumInt
        return range.random()
    }

    fun formatAmount(num: Long): String {
        // Divides by 10000, so 15000 gives 1.5, printed as 1.50.
        val amount: BigDecimal = BigDecimal.valueOf(num).divide(BigDecimal(10000))
        return String.format("%.2f", amount.toFloat())
    }

    fun toTenThousands(num: Long): Float {
        return BigDecimal.valueOf(num).divide(BigDecimal(10000)).toFloat()
    }

}
