package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonArrayTest
{
    private static String read(String text) throws JsonException
    {
        return new JsonArray(new JsonReader(text)).toString();
    }

    @Test
    public void aNestedArrayWithEscapesWritesBackTheSameCompactText()
            throws JsonException
    {
        String text = "[\"say \\\"hi\\\"\\\\\\n\\t\\u0001\",[true,false,null,[]],-7,3000000000,2.5]";
        assertEquals(text, read(text));
        assertEquals("[1,\"two\",[true,null],2.5]",
                read(" [1, \"two\" ;[ true , null ], 2.5 ] "));
    }

    @Test
    public void readsTheEscapesAndTheNarrowestNumbers() throws JsonException
    {
        assertEquals("[\"a/b\u00e9\"]", read("[\"a\\/b\\u00e9\"]"));
        JsonReader reader = new JsonReader("7 3000000000 1e3");
        assertEquals(new Integer(7), reader.nextValue());
        assertEquals(new Long(3000000000L), reader.nextValue());
        assertEquals(new Double(1000), reader.nextValue());
    }

    @Test
    public void missingElementsAreNull() throws JsonException
    {
        assertEquals("[1,null,2]", read("[1,,2]"));
        assertEquals("[null,1]", read("[,1,]"));
    }

    @Test
    public void malformedOrUnterminatedTextRaisesJsonException()
    {
        String[] bad = {"[1 2]", "[1,2", "[1,", "[\"open]", "[\"\\x\"]",
                "[{}]", "[tru]", "[\"\\u12\"]"};
        for (int i = 0; i < bad.length; i++)
        {
            try
            {
                read(bad[i]);
                fail(bad[i]);
            }
            catch (JsonException e)
            {
                assertTrue(e.getMessage(), e.getMessage().indexOf(" at character ") > 0);
            }
        }
    }
}
