/*
 * Singleton holding the dock type in a DockSdkType and a flag for whether docking succeeded.
 * setType sends values outside 0..3 to 1, and the is*Type checks compare getType against 0, 1, 2
 * and 3.
 */
package com.obbedex.ft_sdk_tw.app.tools;

import com.obbedex.ft_sdk_tw.model.entity.DockSdkType;

public class DockTypeTools {
	private static DockTypeTools dockTypeTools = null;
	private DockSdkType sdkType = new DockSdkType();
	private boolean isDockTo = false;
	private DockTypeTools(){}
	
	public static DockTypeTools getInstance(){
		if(dockTypeTools == null){  
            // Locks on BJMGFSDKTools.class, sharing that monitor with the other singleton's
            // creation.
            synchronized(BJMGFSDKTools.class){  
                if(dockTypeTools == null){
                	dockTypeTools = new DockTypeTools();  
                }  
            }  
        }
		return dockTypeTools;
	}
	
	public void setType(int type){
		// Same 0..3 range and fallback to 1 as BJMGFSDKTools.setType, so 4 is stored as 1.
		if(type < 0 || type > 3){
			type = 1;
		}
		sdkType.setSdkValue(type);
	}
	
	public int getType(){
		return sdkType.getType();
	}
	
	public boolean isNoDockType(){
		if(sdkType.getType() == 0){
			return true;
		}
		return false;
	}

	public boolean isStandardDockType(){
		if(sdkType.getType() == 1){
			return true;
		}
		return false;
	}

	public boolean isDockSnsType(){
		if(sdkType.getType() == 2){
			return true;
		}
		return false;
	}
	
	public boolean isLaoShuHuiDockType(){
		if(sdkType.getType() == 3){
			return true;
		}
		return false;
	}
	
	public boolean isDockTo(){
		return isDockTo;
	}
	
	public void setDockTo(boolean isSuccess){
		isDockTo = isSuccess;
	}
}
