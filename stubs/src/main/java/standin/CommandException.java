// Stand-in for the game's launcher (the error a typed command reports as "[error] ..."). Not the real game code.
package standin;

/** A typed command that cannot run; the launcher prints "[error] " + message and goes on. */
public class CommandException extends RuntimeException {
    public CommandException(String message) { super(message); }
}
