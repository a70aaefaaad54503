/*
 * A SOAP fault for the Takipi operations that carries an optional fault string, which writeDetails
 * writes as the fault detail.
 */
package pl.pelbenix.pwr.plwordnet.clarin.ws.takipi;

public class Operation_faultMsg extends org.apache.axis.AxisFault {
    private static final long serialVersionUID = -2350468911844652328L;

    
    
	public  java.lang.String fault; 

    public  java.lang.String getFault() {
		return fault;
	}
    
    // Constructors
    public Operation_faultMsg() {
    }
    public Operation_faultMsg(Exception target) {
        super(target);
    }
    public Operation_faultMsg(String message, Throwable t) {
        super(message, t);
    }
    
    
    
    public Operation_faultMsg(String fault) {
		super();
		this.fault = fault;
	}
    
    
     public void writeDetails(javax.xml.namespace.QName qname, org.apache.axis.encoding.SerializationContext context) throws java.io.IOException {
       // Only the fault field is written, and it stays null when the fault was built through the
       // other constructors.
       context.serialize(qname, null, fault);
    }
}
