/*
 * Evaluates TO_DAYS by counting days from GREGORIAN_START to the given date and adding
 * DAYS_OFFSET. A null or unconvertible argument yields null, and earlier dates raise an error.
 */
package ValvaRio;

import java.sql.Types;

/** Implements the date to day function that returns number of days between year 0 and given date. */
public class ToDaysFunction extends FunctionBase
{
    /**
     * Lower bound for accepted dates and base date for the day difference.
     */
    private static DateTime GREGORIAN_START = new DateTime(1582, 10, 15, 0, 0, 0);

    /**
     * Added to the day difference, so GREGORIAN_START itself yields exactly this value.
     */
    private static int DAYS_OFFSET = 578101;

    /** Initializes a new instance of {@link ToDaysFunction} class. */
    public ToDaysFunction()
    {
        super("TO_DAYS", Types.INTEGER, 1, 1);
    }

    @Override
    public Object evaluate(ExecutionContext context, Object[] parameters) throws Exception
    {
        checkParameters(parameters);

        DateTime date = converter.toDate(parameters[0], null);
        // A null or unconvertible argument yields null rather than an error.
        if (date == null) {
            return null;
        }
        // Dates before the bound fall through to the error, whose message includes the date.
        if (date.getTime() >= GREGORIAN_START.getTime()) {
            return (int) date.differenceInDays(GREGORIAN_START, 0) + DAYS_OFFSET;
        }

        throw QueryErrors.create("Function",
            "The parameter '{0}' shouldn't be earlier than 1582-10-15, since " +
            "for date earlier than 1582-10-15, the TO_DAYS function is not reliable.",
            new Object[] { date.toString() });
    }
}
