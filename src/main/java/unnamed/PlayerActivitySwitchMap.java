/*
 * Lookup tables, built once when the class loads, that turn an enum ordinal into a fixed case
 * number for switches over PlayMode and PlayerState.
 */
package unnamed;

//switch语句使用的枚举序号映射表
public class PlayerActivitySwitchMap {

	public static final int[] $SwitchMap$unnamed$PlayMode = new int[PlayMode.copyValues().length];
	public static final int[] $SwitchMap$unnamed$PlayerState;

	static{
		// Each entry is set in its own try block, so a constant missing at run time leaves its
		// slot at 0, which matches no case. For example, RANDOM's ordinal maps to case 2.
		try { $SwitchMap$unnamed$PlayMode[PlayMode.CYCLE.ordinal()] = 1; } catch (NoSuchFieldError e) {}
		try { $SwitchMap$unnamed$PlayMode[PlayMode.RANDOM.ordinal()] = 2; } catch (NoSuchFieldError e) {}
		try { $SwitchMap$unnamed$PlayMode[PlayMode.SINGLE.ordinal()] = 3; } catch (NoSuchFieldError e) {}
		$SwitchMap$unnamed$PlayerState = new int[PlayerState.copyValues().length];
		try { $SwitchMap$unnamed$PlayerState[PlayerState.PLAYING.ordinal()] = 1; } catch (NoSuchFieldError e) {}
		try { $SwitchMap$unnamed$PlayerState[PlayerState.PAUSED.ordinal()] = 2; } catch (NoSuchFieldError e) {}
		try { $SwitchMap$unnamed$PlayerState[PlayerState.OPENING.ordinal()] = 3; } catch (NoSuchFieldError e) {}
		try { $SwitchMap$unnamed$PlayerState[PlayerState.READY.ordinal()] = 4; } catch (NoSuchFieldError e) {}
	}
	
}
