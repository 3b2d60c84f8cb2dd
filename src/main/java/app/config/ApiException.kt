/*
 * IOException subclass holding a mutable code and detail; the superclass message stays unset.
 */
package app.config

import java.io.IOException

class ApiException constructor(code: Int, msg: String) : IOException() {
    var code: Int = code

    var detail: String = msg
}
