/*
 * Exposes user type codes zero through four, each read through a getter over a private constant.
 */
package app.config2

class LoginStatus {

    object UserType {
        private val ZERO = 0
        private val ONE = 1
        private val TWO = 2
        private val THREE = 3
        private val FOUR = 4
        val three: Int
            get() = THREE
        val two: Int
            get() = TWO
        val one: Int
            get() = ONE

        val four: Int
            get() = FOUR

        val zero: Int
            get() = ZERO
    }

}
