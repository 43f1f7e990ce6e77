/*
 * Stand-in for kotlinx.coroutines' internal Closed type of the old channels (the token a closed
 * channel hands a waiting ResumeToken).
 */
package unnamed

class Closed<E>
