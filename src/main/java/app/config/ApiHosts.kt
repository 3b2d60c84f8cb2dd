package app.config

object ApiHosts {
    /** Debug mode flag */
    private var debug = false

    /** Hosts map for different API types */
    val hosts = HashMap<String, String>()

    /**
     * Registry class for managing and retrieving API host configurations
     */
    class HostRegistry {
        /** Get host URL for specific domain */
        fun getHost(domain: String): String? {
            if (hosts[domain].isNullOrEmpty()) {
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
        }
    }

    /** Registry instance for accessing host configurations */
    val registry = HostRegistry()
}
