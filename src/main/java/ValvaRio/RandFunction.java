/*
 * Evaluates RAND by creating a new Random for each call and returning its first double. The seed
 * is Random's own, unique for each call, or the first argument converted to an int.
 */
package ValvaRio;

import java.sql.Types;
import java.util.Random;

/** Implements the RAND function, which returns a random number {@link Double}. */
public class RandFunction extends FunctionBase
{
    /** Initializes a new instance of {@link RandFunction} class. */
    public RandFunction()
    {
        super("RAND", Types.DOUBLE, 0, 1);
    }

    /**
     * Without arguments, returns a random number from a newly seeded generator.
     * Otherwise the first argument is used as the integer seed.
     */
    @Override
    public Object evaluate(ExecutionContext context, Object[] parameters) throws Exception
    {
        checkParameters(parameters);

        if (parameters.length == 0) {
            return nextRandomNow();
        }

        // A seed that cannot be converted becomes 0; equal seeds always produce the same value
        // because a new generator is created for each call.
        int seed = converter.toInt(parameters[0], 0);

        return randomFromSeed(seed);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isDeterministic()
    {
        // The result with no arguments differs on each call, so it must not be treated as
        // constant.
        return false;
    }

    private double nextRandomNow()
    {
        return new Random().nextDouble();
    }

    private double randomFromSeed(long value)
    {
        return new Random(value).nextDouble();
    }

}
