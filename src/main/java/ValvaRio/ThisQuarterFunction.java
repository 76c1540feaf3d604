/*
 * Produces the THIS_QUARTER range bounds from the current clock. The start is midnight on the
 * first day of the current quarter, and the end is midnight on the first day of the following
 * quarter. Both bounds go through the definition's value converter and are tagged DATETIME.
 */
package ValvaRio;

/**  Returns the date range for the current quarter*/
class ThisQuarterFunction extends RangeFunction
{

    /**
     * Initializes a new instance of {@link ThisQuarterFunction} class.
     */
    public ThisQuarterFunction(FunctionDefinition definition)
    {
        super(definition);
    }

    /** Gets the function name. */
    @Override
    public String getName()
    {
        return "THIS_QUARTER";
    }

    /**  Gets the start date for the function range. */
    @Override
    public TypedValue getStartValue()
    {
        DateTime startDate = new DateTime();
        // Goes back (month - 1) % 3 months; for August, (8 - 1) % 3 = 1, which gives July.
        startDate.addMonths(-1 * ((startDate.getMonth()
                - 1) % 3));
        // Rebuilt as the first day at 00:00:00 to drop the day and time of the current clock.
        startDate = new DateTime(startDate.getYear(), startDate.getMonth(), 1, 0, 0, 0);

        return new TypedValue(ValueType.DATETIME,
                definition.getValueConverter().convert(startDate));
    }

    /**Gets the end date for the function range.*/
    @Override
    public TypedValue getEndValue()
    {
        DateTime endDate = new DateTime();
        // Goes forward 3 - (month - 1) % 3 months; for August, that is 3 - 1 = 2, which gives
        // October, and for December it is 3 - 2 = 1, one month on.
        endDate.addMonths(3 - ((endDate.getMonth() - 1) % 3));
        endDate = new DateTime(endDate.getYear(), endDate.getMonth(), 1, 0, 0, 0);

        return new TypedValue(ValueType.DATETIME,
                definition.getValueConverter().convert(endDate));
    }
}
