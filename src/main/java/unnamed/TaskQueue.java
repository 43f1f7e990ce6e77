/*
 * Interface with two methods: enqueue takes a Runnable, and drain takes no arguments.
 */
package unnamed;

public interface TaskQueue {

    void enqueue(Runnable runnable);

    void drain();

}
