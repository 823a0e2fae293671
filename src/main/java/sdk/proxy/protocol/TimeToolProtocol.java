/*
 * Declares no methods, so implementing it adds no obligations.
 */
package sdk.proxy.protocol;

public interface TimeToolProtocol {
}
