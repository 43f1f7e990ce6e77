package unnamed

/**
 * Initialized once when this file's class loads, then shared by every caller.
 */
val sharedHandle = SharedHandles.instance
