package ValvaRio;

/**
 * Metadata of a prepared statement's result; this provider reports none.
 */
public class ResultMetadata {
}
