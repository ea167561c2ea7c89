package com.iflytek.music;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class InfraSmokeTest {
	@Test
	public void pinnedStringResolves() {
		assertEquals("string 35", RuntimeEnvironment.getApplication().getString(0x7f0a0035));
	}
}
