/*
 * Declares the Axis service for the Takipi port, giving its SOAP address and port stubs at either
 * the default or a given URL.
 */
package pl.pelbenix.pwr.plwordnet.clarin.ws.takipi;

/**
 * Interfejs Takipi.
 */
interface Takipi_Service extends javax.xml.rpc.Service {
    public String gettakipiSOAPAddress();

    public Takipi_PortType gettakipiSOAP() throws javax.xml.rpc.ServiceException;

    public Takipi_PortType gettakipiSOAP(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
