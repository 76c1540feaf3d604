package ValvaRio;

/**
 * Maintains execution context.
 */
public abstract class ExecutionContext {

	/**
	 * Returns the metadata representing the input.
	 *
	 * @return the input metadata
	 */
	public abstract InputMetadata getMetadata();

	/**
	 * Returns the projection.
	 *
	 * @return the projection
	 */
	public abstract Projection getProjection();

	/**
	 * Gets the filter.
	 *
	 * @return the filter
	 */
	public abstract QueryClause getFilter();

	/**
	 * Gets the order by.
	 *
	 * @return the order by
	 */
	public abstract QueryClause getOrder();
	/** context */
    private Scope context;

    /**
     * Gets the context.
     *
     * @return the context
     */
    public Scope getContext() { return context; }

    /**
     * Sets the context.
     *
     * @param context
     *            the new context
     */
    
    public void setContext(Scope context) { this.context = context; }

}
