/*
 * Immutable pair of an integer code and a Class. NONE and SOME both have a null type and differ
 * only in their codes, 0 and 1.
 */
package ValvaRio;

public class SqlTypeMarker
{
    /**
     * Marker with code 0 and no type.
     */
    public static SqlTypeMarker NONE = new SqlTypeMarker(0, null);

    /**
     * Marker with code 1 and no type.
     */
    public static SqlTypeMarker SOME = new SqlTypeMarker(1, null);

    /**
     * The SQL type of the parameter.
     */
    public final int code;

    /**
     * The actual data type of the parameter.
     */
    public final Class type;

    /**
     * Creates a new SqlTypeMarker with the given SQL type code and data type.
     */
    public SqlTypeMarker(int code, Class type)
    {
        this.code = code;
        // The type may be null, as both shared markers show.
        this.type = type;
    }
}
