#!/usr/bin/env bash
# Starts the extra test servers on 127.0.0.1 (idempotent, as root): a three-master Redis cluster on
# 7001-7003, a master/replica pair on 6381/6382, a TLS Redis on 6383 (/tmp/redis-tls), sshd on
# 2222 (key /tmp/redis-ssh/id_key, host key fingerprint in /tmp/redis-ssh/fingerprint) and a
# SOCKS5 proxy through ssh -D on 1080.
set -eu
up() { (exec 3<>/dev/tcp/127.0.0.1/$1) 2>/dev/null; }
need() { command -v $1 >/dev/null || [ -x /usr/sbin/$1 ] || { apt-get update -q && apt-get install -yq $2; }; }
need redis-server redis-server; need redis-cli redis-tools; need openssl openssl; need sshd openssh-server
redis() {
  local p=$1; shift
  up $p || { rm -rf /tmp/redis-$p; mkdir -p /tmp/redis-$p
    redis-server --daemonize yes --bind 127.0.0.1 --save "" --appendonly no --dir /tmp/redis-$p --port $p "$@"; }
}
wait_ok() { for i in $(seq 50); do "$@" >/dev/null 2>&1 && return; sleep 0.2; done; "$@"; }

for p in 7001 7002 7003; do redis $p --cluster-enabled yes --cluster-config-file nodes.conf; done
redis 6381
redis 6382 --replicaof 127.0.0.1 6381

T=/tmp/redis-tls
if ! up 6383; then
  mkdir -p $T
  for n in server client; do
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=127.0.0.1 -keyout $T/$n.key -out $T/$n.crt 2>/dev/null
  done
  cat $T/client.key $T/client.crt > $T/client.pem
  redis 6383 --port 0 --tls-port 6383 --tls-cert-file $T/server.crt --tls-key-file $T/server.key --tls-ca-cert-file $T/client.crt
fi

for p in 7001 7002 7003; do wait_ok redis-cli -p $p ping; done
if ! redis-cli -p 7001 cluster info | grep -q cluster_state:ok; then
  redis-cli --cluster create 127.0.0.1:7001 127.0.0.1:7002 127.0.0.1:7003 --cluster-yes >/dev/null
fi
wait_ok sh -c 'redis-cli -p 7001 cluster info | grep -q cluster_state:ok'

S=/tmp/redis-ssh
mkdir -p $S /run/sshd
[ -f $S/host_key ] || ssh-keygen -q -t ed25519 -N '' -f $S/host_key
[ -f $S/id_key ] || ssh-keygen -q -t rsa -b 2048 -m PEM -N '' -f $S/id_key
cp $S/id_key.pub $S/authorized_keys
ssh-keygen -lf $S/host_key.pub | cut -d' ' -f2 > $S/fingerprint
cat > $S/sshd_config <<EOF
Port 2222
ListenAddress 127.0.0.1
HostKey $S/host_key
AuthorizedKeysFile $S/authorized_keys
StrictModes no
PasswordAuthentication no
KbdInteractiveAuthentication no
UsePAM no
PidFile $S/sshd.pid
EOF
up 2222 || /usr/sbin/sshd -f $S/sshd_config
wait_ok up 2222
up 1080 || ssh -f -N -D 127.0.0.1:1080 -p 2222 -i $S/id_key -o StrictHostKeyChecking=no \
  -o UserKnownHostsFile=/dev/null -o LogLevel=ERROR "$(whoami)"@127.0.0.1
wait_ok up 1080
