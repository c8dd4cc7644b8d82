/*
 * Unit tests on the plain JVM, without Robolectric, for Stream's helpers that fit text to a width
 * and for its line reader.
 */
package com.pelridex.printerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class StreamTest {
    Stream st = new Stream();

    @Test
    public void tamDatoCutsOrPadsByMode() {
        assertEquals("Arroz", st.tamDato("Arroz blanco", 5, "D"));
        assertEquals("ab   ", st.tamDato("ab", 4, "D"));
        assertEquals("   ab", st.tamDato("ab", 4, "I"));
        assertEquals("ab", st.tamDato("ab", 4, "N"));
    }

    @Test
    public void numbersArePaddedBefore() {
        // Both methods put the given count of spaces before the text: 3 spaces and then "7".
        assertEquals("   7", st.agregueEspacios("7", 3));
        assertEquals("   7", st.imprimaNumero("7", 3));
    }

    @Test
    public void ajusteTamCutsPadsOrKeeps() {
        assertEquals("123", st.ajusteTam("12345", 3));
        assertEquals("  12", st.ajusteTam("12", 3));
        assertEquals("123", st.ajusteTam("123", 3));
    }

    @Test
    public void readStreamJoinsLines() {
        // Both \r\n and \n line ends are dropped and the lines are joined; an empty stream gives
        // null.
        assertEquals("unodos", st.readStream(new ByteArrayInputStream("uno\r\ndos\n".getBytes())));
        assertNull(st.readStream(new ByteArrayInputStream(new byte[0])));
    }
}
