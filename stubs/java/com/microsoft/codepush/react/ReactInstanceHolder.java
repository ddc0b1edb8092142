// Stands in for react-native-code-push's Android part (com.microsoft.codepush.react, npm source only): gives CodePush the React instance.
package com.microsoft.codepush.react;

import com.facebook.react.ReactInstanceManager;

public interface ReactInstanceHolder {
    ReactInstanceManager getReactInstanceManager();
}
