/*
 * Reports the outcome of a stored-token login without carrying any data.
 */
package app.config2

interface LoginResultCallback {

    fun onSuccess()

    fun onFailure()
}
