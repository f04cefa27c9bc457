// Stand-in for the PermissionsDispatcher library's PermissionRequest (not served): continues or cancels a request.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
