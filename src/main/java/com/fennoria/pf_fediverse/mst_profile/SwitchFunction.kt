package com.fennoria.pf_fediverse.mst_profile

import org.jetbrains.compose.resources.ResourceItem
import y3.p_2

class SwitchFunction(val kind:Int):(Any?) -> Any? {

    override operator fun invoke(type: Any?): Any? {
        // Kind 0 expects a String, kind 1 an Int code, and any other kind a ResourceItem; a wrong argument
        // type throws ClassCastException.
        when(kind){
            0->{
                val groupIndex = type as String
                return handleProfileText(groupIndex)
            }
            1->{
                // Inputs 0 and 1 map to fixed values; any other input, including null, maps to
                // zero.
                if(type == 0) {
                    return p_2(0x200000000)
                }
                else if(type == 1) {
                    return p_2(0x100000000)
                }
                else {
                    return p_2(0)
                }
            }
            else->{
                val arg0 = type as ResourceItem

                val f = arg0.b
                return f ;
            }
        }
    }
}
