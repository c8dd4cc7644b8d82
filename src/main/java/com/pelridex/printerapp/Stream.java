/*
 * String helpers for fixed-width receipt text: tamDato cuts or pads a value to a column width,
 * agregueEspacios, imprimaNumero and ajusteTam left-pad values, and readStream reads a whole
 * stream into one string.
 */
package com.pelridex.printerapp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Stream {
    /**
     * Joins all lines with their line breaks removed, so "a\nb" gives "ab"; an empty stream gives
     * null, and a read error returns whatever was read before it.
     */
    public String readStream(InputStream input) {
        BufferedReader reader = null;
        String res = null;
        StringBuffer response = new StringBuffer();

        try {
            reader = new BufferedReader(new InputStreamReader(input));
            String line;

            while ((line = reader.readLine()) != null) {
                response.append(line);
                res = response.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return res;
    }

    /**
     * Longer strings are cut to tam; shorter ones get tam - length + 1 spaces, on the right for
     * "D" and on the left for "I", e.g. "ab" at 5 with "I" gives four spaces then "ab". Any other
     * alignment returns short strings unchanged.
     */
    public String tamDato(String cadena,int tam,String alineacion){
        String espacios="";
        if(cadena.length()> tam){
            cadena = cadena.substring(0,tam);
        }else{
            if(cadena.length()< tam){
                for (int i = 0; tam - cadena.length() >= i; i++){
                    espacios += " ";
                }
                if(alineacion.equals("D")){
                    cadena = cadena + espacios;
                }else{
                    if(alineacion.equals("I")){
                        cadena = espacios + cadena;
                    }
                }

            }
        }

        return cadena;
    }

    /**
     * Adds dif + 1 spaces in front, so a string already tamF long gains one space, and a longer
     * string gets none and is not cut.
     */
    public String agregueEspacios(String cadena,int tamF){
        int dif = tamF - cadena.length();
        String espacios="";
        for(int i=0;dif>=i ;i++)
    	{
    		espacios+=" ";
    	}
        return espacios+cadena;
	}
    
    /**
     * Pads exactly as agregueEspacios does: "42" at width 5 gets four leading spaces.
     */
    public String imprimaNumero(String num,int tama){
        int dif=tama - num.length();
        String espacios="";
        for(int i=0;dif>=i ;i++)
    	{
    	espacios+=" ";	
    	}
        return espacios+num;
	}
    
    /**
     * Returns dato unchanged when it is exactly tam long, and a result one character wider than
     * tam when dato is shorter.
     */
    public String ajusteTam(String dato, int tam){
		String valor=dato;
		if (dato.length()>tam)
		{
		valor=dato.substring(0,tam);
		} else
		{
		if(dato.length()<tam)
		{
		// agregueEspacios adds one space beyond the gap, which is where the extra width comes
		// from.
		valor=agregueEspacios(dato,tam);
		}	
		}
		return valor;
		}
}
