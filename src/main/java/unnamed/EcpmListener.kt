package unnamed

/** Told the ecpm an ad load got, or null when no ad filled. */
fun interface EcpmListener {
    fun onEcpmResult(ecpm: Int?)
}
