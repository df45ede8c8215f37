#!/bin/bash
# Stops the monitor's web server: sends SHUTDOWN to the shutdown port of config/config.properties.
cd "$(dirname "$0")"
port=$(sed -n 's/^shutdownport=//p' config/config.properties | tr -d '\r ')
exec 3<>"/dev/tcp/127.0.0.1/${port:-15179}" && printf SHUTDOWN >&3
