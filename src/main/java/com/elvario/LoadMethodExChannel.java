/*
 * Invokes a public static method, chosen by class name, method name and argument count, through
 * the given Context's class loader, and returns its result; one shared instance is kept.
 */
package com.elvario;

import android.content.Context;

import java.lang.reflect.Method;

public class LoadMethodExChannel {

	private static LoadMethodExChannel instance = new LoadMethodExChannel();

	public static LoadMethodExChannel getInstance() {
		return instance;
	}

	// calls the named class's public static method with these params; null on any failure
	public Object LoadChannel(String className, String methodName, Object[] prams, Context context) {
		try {
			Class<?> service = context.getClassLoader().loadClass(className);
			for (Method method : service.getMethods()) {
				// The first public method, inherited ones included, whose name and parameter count
				// match is used, so same-count overloads are not told apart and argument types are
				// checked only by invoke.
				if (method.getName().equals(methodName)
						&& method.getParameterCount() == (prams == null ? 0 : prams.length)) {
					return method.invoke(null, prams);
				}
			}
			// Reached only when nothing matched, so the catch prints it and returns null.
			throw new NoSuchMethodException(className + "." + methodName);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
