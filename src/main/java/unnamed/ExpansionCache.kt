package unnamed

/** The expansion dialog's name for the per-game expansion store. */
typealias ExpansionCache = DebateStorage
