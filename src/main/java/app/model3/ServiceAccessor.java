/*
 * Contract giving access to a ServiceClient and a name string.
 */
package app.model3;

import client.ServiceClient;

public interface ServiceAccessor {
    ServiceClient getClient();

    String getName();
}
