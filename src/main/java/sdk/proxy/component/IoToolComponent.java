/*
 * An IoToolProtocol component that adds no members of its own.
 */
package sdk.proxy.component;

import com.dratetor.router.component.ServiceComponent;

import sdk.proxy.protocol.IoToolProtocol;

public class IoToolComponent extends ServiceComponent implements IoToolProtocol {
}
