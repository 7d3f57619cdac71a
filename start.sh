#!/usr/bin/env bash
# Starts the app the way a phone would: the stand-in services (MQTT broker, backend), then the app's Application and
# MainActivity under Robolectric in a window (Xvfb when there is no display). Clicks are taps, typed keys are keys.
# On a new Debian machine it first installs what it needs (aapt, android-framework-res, mosquitto, xvfb).
#   ./start.sh              window;   ./start.sh --png FILE   writes the screen to FILE after a few seconds and stops
set -euo pipefail
cd "$(dirname "$0")"
.ci/install aapt android-framework-res mosquitto $([ -z "${DISPLAY:-}" ] && [ "${1:-}" != --png ] && echo xvfb)
.ci/services start
mvn -B -q test-compile
props=(--add-opens=java.base/java.io=ALL-UNNAMED -Duser.timezone=Asia/Seoul -Drobolectric.usePreinstrumentedJars=false -Djavax.net.ssl.trustStore=target/standin-truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit)
if [ "${1:-}" = "--png" ]; then props+=(-Dapp.png="${2:-target/screen.png}")
elif [ -z "${DISPLAY:-}" ]; then
  Xvfb :77 -screen 0 1024x900x24 >/dev/null 2>&1 & export DISPLAY=:77; sleep 1
fi
mvn -B -q org.codehaus.mojo:exec-maven-plugin:3.5.0:exec -Dexec.executable=java -Dexec.classpathScope=test \
  -Dexec.args="-Xmx4g ${props[*]} -cp %classpath com.jaldatro.safetyai_android.launcher.Launch"
