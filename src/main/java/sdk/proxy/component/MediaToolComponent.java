/*
 * A MediaToolProtocol component that adds no members of its own.
 */
package sdk.proxy.component;

import com.dratetor.router.component.ServiceComponent;

import sdk.proxy.protocol.MediaToolProtocol;

public class MediaToolComponent extends ServiceComponent implements MediaToolProtocol {
}
