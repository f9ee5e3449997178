eucalyptus
0 0 0 4 2 4
4 2 4
