/*
 * Cleanup work for the review connection, run through CallbackTask with no callback, so exceptions
 * are dropped. Type 0 takes the connector: if a service is held it unbinds and clears the binding
 * fields, then fails every pending callback. Any other type takes the connection: it unlinks the
 * death recipient and clears the service and bound flag. This branch reads connector.service
 * before clearing it, so it needs a service to be set.
 */
package inappreview;

import connection.ReviewServiceConnection;

public final 
class ServiceCleanupTask extends CallbackTask {
	
    public final int type;
    public final Object target;
    
    public 
    ServiceCleanupTask(int i, Object obj) {
        super();
        type = i;
        target = obj;
    }
    
	@Override
	public
    final void execute() {
        switch (type) {
        
        	case 0: {
		    	InAppReviewConnector connector = (InAppReviewConnector) target;
		        if (connector.service != null) {
		            connector.logger.debug("Unbind from service.", new Object[0]);
		            
		            connector.context.unbindService(connector
				            .serviceConnection);
		            connector.bound = false;
		            connector.service = null;
		            connector.serviceConnection = null;
		        }
		
		        connector.failPendingCallbacks();
		        break;
	        }
        
	    	default: {
				ReviewServiceConnection connection = (ReviewServiceConnection) target;
				InAppReviewConnector connector = connection.connector;
				connector.logger.debug("unlinkToDeath");
				connector.service
				         .asBinder()
				         .unlinkToDeath(connector.deathRecipient, 0);
				connector.service = null;
				connector.bound = false;
	    	}
        }	    
	}
	

}
