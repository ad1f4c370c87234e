// Stand-in for the constants of the ADG (AD GENERATION) ad SDK (not served, not rebuilt): the error codes that
// the program's listeners tell apart.
package com.socdm.adgeneration;

public class ADGConsts {
    public enum ADGErrorCode {
        EXCEED_LIMIT, NEED_CONNECTION, NO_AD, COMMUNICATION_ERROR, RECEIVED_FILLER, TEMPLATE_FAILED
    }
}
