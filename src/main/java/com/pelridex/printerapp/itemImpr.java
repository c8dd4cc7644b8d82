/*
 * Holds the text values of one invoice entry, set one by one through its setters and read back
 * through its getters. Nothing here parses, checks or converts a value, so a field stays null
 * until it is set, and any string, empty or not, is kept as given. In the invoice written by
 * InicioTest, the first entry carries the header, authorisation range, totals, tax split, client
 * and seller along with its own article line. The later entry fills only the five article fields
 * and leaves the rest null.
 */
package com.pelridex.printerapp;

/**
 * One <item> element of imprfact.xml, as Inicio.parseXML reads it; every value is kept as text.
 */
public class itemImpr {
    /**
     * Printed on the ticket together with factnumumero, with one space between them, as "FV 1001"
     * in the test data; the summary screen puts two spaces between the same values.
     */
    private String factprefijo;
    private String factnumumero;
    private String factfecha;
    /**
     * autonum, autodesde and autohasta fill the ticket's resolution line and its "Desde: ...
     * Hasta: ..." range line.
     */
    private String autonum;
    private String autodesde;
    private String autohasta;
    private String autofecha;
    /**
     * These five article fields are the only ones every entry fills. articant may hold a fraction
     * such as 1.5 and is printed exactly as given.
     */
    private String articant;
    private String artidesc;
    private String artiund;
    private String artiprunit;
    private String artiprtotal;
    /**
     * Keeps the raw decimal text, for example 1234567.89. Grouping and rounding happen only when
     * the value is shown: the summary screen gives 1,234,567.9.
     */
    private String totaldoc;
    private String totitems;
    /**
     * Each rate pairs a base with an amount: baseiva19 4200 and montoiva19 798 (19% of 4200) fill
     * the 19% row of the ticket's tax detail, and the 0 pair fills the 0% row.
     */
    private String baseiva0;
    private String montoiva0;
    private String baseiva19;
    private String montoiva19;
    /**
     * The client and seller values close the ticket; nomcliente also feeds the client label on the
     * summary screen.
     */
    private String nitcliente;
    private String nomcliente;
    private String nomvend;

    public String getFactprefijo() {
        return factprefijo;
    }

    public void setFactprefijo(String factprefijo) {
        this.factprefijo = factprefijo;
    }

    public String getFactnumumero() {
        return factnumumero;
    }

    public void setFactnumumero(String factnumumero) {
        this.factnumumero = factnumumero;
    }

    public String getFactfecha() {
        return factfecha;
    }

    public void setFactfecha(String factfecha) {
        this.factfecha = factfecha;
    }

    public String getAutonum() {
        return autonum;
    }

    public void setAutonum(String autonum) {
        this.autonum = autonum;
    }

    public String getAutodesde() {
        return autodesde;
    }

    public void setAutodesde(String autodesde) {
        this.autodesde = autodesde;
    }

    public String getAutohasta() {
        return autohasta;
    }

    public void setAutohasta(String autohasta) {
        this.autohasta = autohasta;
    }

    public void setAutofecha(String autofecha) {
        this.autofecha = autofecha;
    }

    public String getArticant() {
        return articant;
    }

    public void setArticant(String articant) {
        this.articant = articant;
    }

    public String getArtidesc() {
        return artidesc;
    }

    public void setArtidesc(String artidesc) {
        this.artidesc = artidesc;
    }

    public String getArtiund() {
        return artiund;
    }

    public void setArtiund(String artiund) {
        this.artiund = artiund;
    }

    public String getArtiprunit() {
        return artiprunit;
    }

    public void setArtiprunit(String artiprunit) {
        this.artiprunit = artiprunit;
    }

    public String getArtiprtotal() {
        return artiprtotal;
    }

    public void setArtiprtotal(String artiprtotal) {
        this.artiprtotal = artiprtotal;
    }

    public String getTotaldoc() {
        return totaldoc;
    }

    public void setTotaldoc(String totaldoc) {
        this.totaldoc = totaldoc;
    }

    public String getTotitems() {
        return totitems;
    }

    public void setTotitems(String totitems) {
        this.totitems = totitems;
    }

    public String getBaseiva0() {
        return baseiva0;
    }

    public void setBaseiva0(String baseiva0) {
        this.baseiva0 = baseiva0;
    }

    public String getMontoiva0() {
        return montoiva0;
    }

    public void setMontoiva0(String montoiva0) {
        this.montoiva0 = montoiva0;
    }

    public String getBaseiva19() {
        return baseiva19;
    }

    public void setBaseiva19(String baseiva19) {
        this.baseiva19 = baseiva19;
    }

    public String getMontoiva19() {
        return montoiva19;
    }

    public void setMontoiva19(String montoiva19) {
        this.montoiva19 = montoiva19;
    }

    public String getNitcliente() {
        return nitcliente;
    }

    public void setNitcliente(String nitcliente) {
        this.nitcliente = nitcliente;
    }

    public String getNomcliente() {
        return nomcliente;
    }

    public void setNomcliente(String nomcliente) {
        this.nomcliente = nomcliente;
    }

    public String getNomvend() {
        return nomvend;
    }

    public void setNomvend(String nomvend) {
        this.nomvend = nomvend;
    }
}
