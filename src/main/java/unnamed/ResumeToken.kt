package unnamed

internal abstract class ResumeToken : rj2() {
    abstract fun tryResume(): Any?

    abstract fun completeResume(token: Any)

    abstract fun tryResumeClosed(idempotent: Any?): Any?

    abstract fun resumeClosed(closed: ph2<*>)
}
