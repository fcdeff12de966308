#!/bin/sh
# Copies files to another cluster with hadoop distcp:
#   distcp.sh <logScpDir> <src url> <dest url>   (DistcpMultipleCluster)
#   distcp.sh <src url> <dest url>               (DistcpMultipleClusterFixBug)
if [ $# -eq 3 ]; then
	exec hadoop distcp -log "$1" "$2" "$3"
fi
exec hadoop distcp "$@"
