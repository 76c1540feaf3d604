/*
 * Evaluates LDQUARTER by converting the first argument to a date, with the current time as the
 * fallback. It then shifts the date by a whole number of quarters when a second argument is given,
 * moves it to the last month of its quarter, and returns that month's last day.
 */
package ValvaRio;

import java.sql.Types;

/**
 * Implements the LDQUARTER function, which returns the last day of the quarter
 * for the specified date/time.
 */
public class LastDayOfQuarterFunction extends FunctionBase
{
    /** Initializes a new instance of {@link LastDayOfQuarterFunction} class.*/
    public LastDayOfQuarterFunction()
    {
        super("LDQUARTER", Types.DATE, 1, 2);
    }

    /** {@inheritDoc} */
    @Override
    public Object evaluate(ExecutionContext context, Object[] parameters) throws Exception
    {
        checkParameters(parameters);

        DateTime date = converter.toDate(parameters[0], DateTime.now());

        if (parameters.length >= 2)
        {
            // optional number of quarters to shift
            int amount = converter.toInt(parameters[1], 0);
            // A second argument of -1 moves the date back three months; if the value cannot be
            // converted, it becomes 0 and the date does not move.
            date.addMonths(3 * amount);
        }

        // For May (month 5): quarter = 4 / 3 = 1, so the shift is 3 * 2 - 5 = 1 month, to June,
        // and the result is June 30.
        int quarter = (date.getMonth() - 1) / 3;
        date.addMonths(3 * (quarter + 1) - date.getMonth());

        return new DateTime(date.getYear(), date.getMonth(), date.getDaysInMonth());
    }
}
