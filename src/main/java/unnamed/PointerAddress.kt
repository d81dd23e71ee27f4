package unnamed

/** A native pointer's address, printed in hex for the Realm logs. */
class PointerAddress(val address: Long) {
    override fun toString() = "0x" + java.lang.Long.toHexString(address)
}
