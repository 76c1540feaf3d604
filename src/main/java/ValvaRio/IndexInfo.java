package ValvaRio;

/**
 * Reported by metadata calls; this provider lists none.
 */
public class IndexInfo {
}
