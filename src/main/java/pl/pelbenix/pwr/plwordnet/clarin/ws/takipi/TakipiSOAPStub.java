/*
 * A client proxy for the TaKIPI port. Each operation method passes its own name and arguments to
 * invoke, which builds a new Axis Call, registers the bean and enum mappings, and targets the
 * endpoint given at construction. The typed methods then cast the raw result, unboxing it for
 * getStatus and deleteRequest.
 */
package pl.pelbenix.pwr.plwordnet.clarin.ws.takipi;

/**
 * RPC/encoded binding of Takipi_PortType: every operation is one Call to the endpoint.
 */
public class TakipiSOAPStub extends org.apache.axis.client.Stub implements Takipi_PortType {
    private static final String NS = "http://plwordnet.pwr.pelbenix.pl/clarin/ws/takipi/";

    /**
     * The service must be an Axis client Service, because invoke casts it; Takipi_ServiceLocator
     * passes itself.
     */
    public TakipiSOAPStub(java.net.URL endpointURL, javax.xml.rpc.Service service) {
        super.service = service;
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Arguments are sent by position, so doc, format, lite must stay in the order the service
     * expects.
     */
    public TaggerResponse tag(java.lang.String doc, DocumentFormat format, boolean lite) throws java.rmi.RemoteException, Operation_faultMsg {
        return (TaggerResponse) invoke("tag", doc, format, lite);
    }

    public TaggerResponse lemmatize(java.lang.String doc, DocumentFormat format, boolean lite) throws java.rmi.RemoteException, Operation_faultMsg {
        return (TaggerResponse) invoke("lemmatize", doc, format, lite);
    }

    public TaggerResponse tokenize(java.lang.String doc, DocumentFormat format, boolean lite) throws java.rmi.RemoteException, Operation_faultMsg {
        return (TaggerResponse) invoke("tokenize", doc, format, lite);
    }

    public TaggerResponse splitIntoSentences(java.lang.String doc, DocumentFormat format, boolean lite) throws java.rmi.RemoteException, Operation_faultMsg {
        return (TaggerResponse) invoke("splitIntoSentences", doc, format, lite);
    }

    public int getStatus(java.lang.String id) throws java.rmi.RemoteException, Operation_faultMsg {
        // Unboxing means a null reply here would throw NullPointerException rather than return a
        // status.
        return (Integer) invoke("getStatus", id);
    }

    public TaggerResponse getResult(java.lang.String id) throws java.rmi.RemoteException, Operation_faultMsg {
        return (TaggerResponse) invoke("getResult", id);
    }

    public boolean deleteRequest(java.lang.String id) throws java.rmi.RemoteException, Operation_faultMsg {
        return (Boolean) invoke("deleteRequest", id);
    }

    /**
     * A new Call per request keeps no state between operations, so the type mappings are
     * registered again on every call.
     */
    private Object invoke(String operation, Object... args) throws java.rmi.RemoteException {
        org.apache.axis.client.Call _call = new org.apache.axis.client.Call((org.apache.axis.client.Service) super.service);
        _call.registerTypeMapping(TaggerResponse.class, new javax.xml.namespace.QName(NS, "TaggerResponse"),
            org.apache.axis.encoding.ser.BeanSerializerFactory.class, org.apache.axis.encoding.ser.BeanDeserializerFactory.class, false);
        _call.registerTypeMapping(DocumentFormat.class, new javax.xml.namespace.QName(NS, "DocumentFormat"),
            org.apache.axis.encoding.ser.EnumSerializerFactory.class, org.apache.axis.encoding.ser.EnumDeserializerFactory.class, false);
        _call.setTargetEndpointAddress(super.cachedEndpoint);
        // The operation is qualified by the service namespace, so "tag" becomes the element tag in
        // NS.
        _call.setOperationName(new javax.xml.namespace.QName(NS, operation));
        // The varargs array becomes the call's parameter list, in the order each operation method
        // passed it.
        return _call.invoke(args);
    }
}
