/*
 * Builds TaKIPI port proxies, either for the built-in address or for any URL given. Each call
 * returns a new TakipiSOAPStub bound to this service.
 */
package pl.pelbenix.pwr.plwordnet.clarin.ws.takipi;

public class Takipi_ServiceLocator extends org.apache.axis.client.Service implements Takipi_Service {
    private static final long serialVersionUID = 3168215604929934178L;

    // Address of the takipiSOAP port
    private java.lang.String takipiSOAP_address = "http://plwordnet.pwr.pelbenix.pl/clarin/ws/takipi/";

    public java.lang.String gettakipiSOAPAddress() {
        return takipiSOAP_address;
    }

    public Takipi_PortType gettakipiSOAP() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(takipiSOAP_address);
        }
        catch (java.net.MalformedURLException e) {
            // An unparsable default address surfaces as a ServiceException, not as a URL error.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return gettakipiSOAP(endpoint);
    }

    /**
     * The address is not checked here; errors in it only show up when a request is sent.
     */
    public Takipi_PortType gettakipiSOAP(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        return new TakipiSOAPStub(portAddress, this);
    }
}
