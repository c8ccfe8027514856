package g.c.b.j;

/** Stand-in (stubs/) for DatabaseException. */
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
