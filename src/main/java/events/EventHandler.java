/*
 * A single callback that receives each Event handed to it.
 */
package events;

public interface EventHandler {
    void handle(Event event);
}
