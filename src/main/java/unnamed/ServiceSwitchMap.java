/*
 * Ordinal-to-case tables for switches over PlayerState and PlayMode, filled once when the class
 * loads.
 */
package unnamed;

//switch语句使用的枚举序号映射表
public class ServiceSwitchMap {

	public static final int[] $SwitchMap$unnamed$PlayerState = new int[PlayerState.copyValues().length];
	public static final int[] $SwitchMap$unnamed$PlayMode;
	
    static 
    {
    	// The case numbers differ from those in PlayerActivitySwitchMap; for example, OPENING is 1
    	// here. Each table only has to agree with the switches that read it.
    	try { $SwitchMap$unnamed$PlayerState[PlayerState.OPENING.ordinal()] = 1; } catch (NoSuchFieldError e) {}
    	try { $SwitchMap$unnamed$PlayerState[PlayerState.PLAYING.ordinal()] = 2; } catch (NoSuchFieldError e) {}
    	try { $SwitchMap$unnamed$PlayerState[PlayerState.PAUSED.ordinal()] = 3; } catch (NoSuchFieldError e) {}
    	try { $SwitchMap$unnamed$PlayerState[PlayerState.READY.ordinal()] = 4; } catch (NoSuchFieldError e) {}
    	// The table is sized from PlayMode.copyValues(), so every ordinal has a slot, and any slot
    	// that stays unset holds 0.
    	$SwitchMap$unnamed$PlayMode = new int[PlayMode.copyValues().length];
    	try { $SwitchMap$unnamed$PlayMode[PlayMode.SINGLE.ordinal()] = 1; } catch (NoSuchFieldError e) {}
    	try { $SwitchMap$unnamed$PlayMode[PlayMode.CYCLE.ordinal()] = 2; } catch (NoSuchFieldError e) {}
    	try { $SwitchMap$unnamed$PlayMode[PlayMode.RANDOM.ordinal()] = 3; } catch (NoSuchFieldError e) {}
    }
}
