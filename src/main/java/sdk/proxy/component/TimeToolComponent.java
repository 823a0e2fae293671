/*
 * A TimeToolProtocol component that adds no members of its own.
 */
package sdk.proxy.component;

import com.dratetor.router.component.ServiceComponent;

import sdk.proxy.protocol.TimeToolProtocol;

public class TimeToolComponent extends ServiceComponent implements TimeToolProtocol {
}
