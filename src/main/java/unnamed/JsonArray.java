package unnamed;

import java.util.Vector;

public final class JsonArray
{
    /**
     * Our private vector.
     */

    private Vector elements = new Vector();

    /**
     * Create a new and empty JsonArray.
     */

    public JsonArray()
    {
    }

    /**
     * Construct a JsonArray from a JsonReader. Missing elements are stored
     * as null.
     *
     * @param reader
     *            The reader to pull values from.
     * @throws JsonException
     *             if there is a syntax error.
     */

    public JsonArray(JsonReader reader) throws JsonException
    {
        this();
        // Consumes the opening bracket without checking it.
        reader.nextClean();
        // "[]" yields an empty array.
        if (reader.nextClean() == ']')
        {
            return;
        } else
        {
            reader.back();
            for (;;)
            {
                // A comma where a value should be stores null, so "[,1]" gives [null, 1]. back()
                // leaves the comma for the separator switch below.
                if (reader.nextClean() == ',')
                {
                    reader.back();
                    elements.addElement(null);
                } else
                {
                    reader.back();
                    elements.addElement(reader.nextValue());
                }
                switch (reader.nextClean())
                {
                // ';' is accepted as a separator like ','. A separator right before ']' ends the
                // array with no extra null, so "[1,]" has one element.
                case ';':
                case ',':
                    if (reader.nextClean() == ']')
                    {
                        return;
                    }
                    reader.back();
                    break;
                case ']':
                    return;
                default:
                    throw reader.syntaxError("Expected a ',' or ']'");
                }
            }
        }
    }

    /**
     * Make a string from the contents of this JsonArray. The
     * <code>separator</code> string is inserted between each element.
     *
     * @param separator
     *            A string that will be inserted between the elements.
     * @return A string.
     */

    private String join(String separator) throws JsonException
    {
        int len = elements.size();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i += 1)
        {
            // No separator before the first element.
            if (i > 0)
            {
                sb.append(separator);
            }
            sb.append(JsonWriter.valueToString(elements.elementAt(i)));
        }
        return sb.toString();
    }

    /**
     * Make a JSON text of this JsonArray. No unnecessary whitespace is
     * added. If the text cannot be produced, null is returned instead.
     *
     * @return a printable, displayable, transmittable representation of the
     *         array.
     */

    public final String toString()
    {
        try
        {
            // Any failure while writing an element makes toString return null instead of throwing.
            return '[' + join(",") + ']';
        } catch (Exception e)
        {
            return null;
        }
    }
}
