/*
 * Declares a callback with separate success and failure hooks, neither of which carries any data.
 */
package app.map.callback

interface SpotLoadCallback {
    fun onSuccess()
    fun onFailure()
}
