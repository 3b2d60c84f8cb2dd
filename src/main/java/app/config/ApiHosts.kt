package app.config

object ApiHosts {
    /** Debug mode flag */
    private var debug = false

    /** Hosts map for different API types */
    val hosts = HashMap<String, String>()

    /** JVM system property naming one server (base URL) that answers every host; unset keeps the hosts below. */
    const val SERVER_PROPERTY = "toolsapp.server"

    /** The server from [SERVER_PROPERTY], or null; read on every lookup, so a changed setting takes effect. */
    fun serverUrl(): String? = System.getProperty(SERVER_PROPERTY)?.takeIf { it.isNotEmpty() }

    /** The server the hosts were last populated with. */
    private var appliedServer: String? = null

    /**
     * Registry class for managing and retrieving API host configurations
     */
    class HostRegistry {
        /** Get host URL for specific domain */
        fun getHost(domain: String): String? {
            if (hosts[domain].isNullOrEmpty() || serverUrl() != appliedServer) {
                populateHosts()
            }
            return hosts[domain]
        }

        /** Hosts map for different API types */
        fun getHosts(): HashMap<String, String> = hosts

        /** Current debug mode flag */
        fun isDebug(): Boolean = debug

        /** Check if debug mode is enabled */
        fun isDebugEnabled(): Boolean = isDebug()

        /** Set debug mode flag */
        fun setDebug(isDebug: Boolean) {
            debug = isDebug
        }

        /** Enable or disable debug mode */
        fun setDebugMode(isDebug: Boolean) {
            setDebug(isDebug)
            populateHosts()
        }

        /** Populate the hosts map with environment-specific URLs */
        private fun populateHosts() {
            if (isDebug()) {
                hosts["control"] = "http://test-polling.example"
                hosts["native"] = "http://test-api.example"
                hosts["map"] = "http://test-map-api.example"
            } else {
                hosts["control"] = "https://polling.example"
                hosts["native"] = "https://api-map.example"
                hosts["map"] = "https://api-map.example"
            }
            hosts["wechat"] = "https://api.weixin.qq.com/"
            appliedServer = serverUrl()
            appliedServer?.let { server -> hosts.keys.forEach { hosts[it] = server } }
        }
    }

    /** Registry instance for accessing host configurations */
    val registry = HostRegistry()
}
